package com.drarebex.senssuncloudv3.event;

/**
 * Asks the measuring screens to leave for home.
 */
public class BackHomeEvent {}
