/*
 * Adds no members of its own; it only hands the context and settings to basecontroller.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class kwaliteitcontroller extends basecontroller {

	public kwaliteitcontroller(Context context,
			applicationsettings applicationsettings) {
		super(context, applicationsettings);
	}

}
