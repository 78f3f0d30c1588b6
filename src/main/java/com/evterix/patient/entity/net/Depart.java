package com.evterix.patient.entity.net;

/**
 * Adds nothing to NamedItem; its own type so Department.depart holds only Depart items.
 */
public class Depart extends NamedItem
{
}
