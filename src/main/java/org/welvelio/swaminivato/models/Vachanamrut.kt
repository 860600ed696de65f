/*
 * Holds one Vachanamrut entry, whose File is appended to the vachanamruts asset path.
 */
package org.welvelio.swaminivato.models

public class Vachanamrut(
    val VachanName: String,
    val Tithi: String,
    val Panchang: String,
    val Day: String,
    val File: String,
    val NameGuj: String,
    val VachanNo: String
)
