package org.welvelio.swaminivato;

/**
 * Type of the noAdapter fields of the Web*Activity screens. Nothing creates or uses one.
 */
public class NoAdapter {
}
