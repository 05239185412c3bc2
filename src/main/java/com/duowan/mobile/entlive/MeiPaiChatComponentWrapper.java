/*
 * Factory the watch-live template calls for the chat bar; every create() call returns a new
 * MeiPaiChatComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiChatComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiChatComponent(); }
}
