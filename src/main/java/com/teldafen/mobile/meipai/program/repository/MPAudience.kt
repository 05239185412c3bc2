package com.teldafen.mobile.meipai.program.repository

/** An element of the audience list that the repository decodes. */
interface MPAudience
