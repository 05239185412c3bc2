package com.teldafen.mobile.meipai.pk.event

/** Posted on RxBus when a type 5 update says the fight's time has run out. */
class EventPKFightingOver
