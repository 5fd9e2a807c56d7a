// Stand-in for the JR Fitbit SDK (com.jr.jrfitbitsdk), which is not served here: only the members this app calls.
package com.jr.jrfitbitsdk.model;

/** The result of a Fitbit authorisation code exchange. */
public class CodeBean {
}
