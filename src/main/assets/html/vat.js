// Called by the app after each page load.
function resizeText(size) { document.body.style.fontSize = (0.8 + 0.2 * size) + 'em'; }
function invert() { document.body.style.background = '#333333'; document.body.style.color = '#eeeeee'; }
function highlight_word(word) {
  var body = document.body;
  body.innerHTML = body.innerHTML.split(word).join('<mark>' + word + '</mark>');
}
