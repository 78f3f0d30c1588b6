package com.evterix.patient.entity.net;

import java.io.Serializable;

public class City extends NamedItem implements Serializable
{
	/**
	 * Adds only serializability; every field is inherited from NamedItem.
	 */
	private static final long serialVersionUID = -3078473062617360718L;
}
