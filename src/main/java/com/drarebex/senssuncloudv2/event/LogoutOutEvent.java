package com.drarebex.senssuncloudv2.event;

/**
 * Posted sticky to have HomeActivity log the user out.
 */
public class LogoutOutEvent {}
