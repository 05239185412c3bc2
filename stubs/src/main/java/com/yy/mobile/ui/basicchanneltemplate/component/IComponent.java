// Stand-in for the host's live-room template component marker.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponent {
}
