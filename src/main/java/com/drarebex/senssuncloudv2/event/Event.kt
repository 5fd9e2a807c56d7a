/*
 * Declares Event as a concrete subclass of BaseEvent that adds no members of its own.
 */
package com.drarebex.senssuncloudv2.event

class Event : BaseEvent()
