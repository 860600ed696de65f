/*
 * Describes one chapter by Id and Title; it is passed between screens as JSON.
 */
package org.welvelio.swaminivato.models

import java.io.Serializable

public class VachnamrutIndex: Serializable {
    val Id: String = "0"
    val Title: String = ""
}
