package com.teldafen.mobile.meipai.chat.codec.img

/**
 * Turns the image of a chat icon (an url or local://image/...) into what a chat view shows.
 */
interface MPCMImageCreator

/**
 * Holds the live list of registered creators, so those registered later count too.
 */
class MPCMImageCreatorWrapper(val creators: List<MPCMImageCreator>) : MPCMImageCreator
