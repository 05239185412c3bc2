// Stand-in for the host media SDK's "first video frame rendered" event.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

public class FirstFrameRenderNotifyEvent {
}
