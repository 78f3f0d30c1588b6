/*
 * A NamedItem with its own type for hospitals; adds no fields.
 */
package com.evterix.patient.entity.net;

public class Hospital extends NamedItem {
}
