/*
 * MeiPaiPkHostComponent implements this by setting the activity's AnchorLiveViewModule current
 * behave.
 */
package com.teldafen.mobile.meipai.pk.ui

import com.yy.mobile.pluginstartlive.SceneBehave

/** The anchor-side PK component, which switches the anchor live scene. */
interface IPkComponentHost {
    fun changeAnchorLiveSceneBehave(behave: SceneBehave)
}
