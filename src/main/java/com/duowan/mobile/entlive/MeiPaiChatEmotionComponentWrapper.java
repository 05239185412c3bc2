/*
 * Factory the watch-live template calls for the chat emotion layer; every create() call returns a
 * new MeiPaiChatEmotionComponent, never shared.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiChatEmotionComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiChatEmotionComponent(); }
}
