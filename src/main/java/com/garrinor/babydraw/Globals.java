package com.garrinor.babydraw;

public class Globals {
	/** Full pen stroke width; the pen-size button toggles between it and half of it. */
	public static int tamanotrazo = 12;
}
