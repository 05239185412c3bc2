// Stand-in for the host's anchor live scene kinds.
package com.yy.mobile.pluginstartlive;

public enum SceneBehave {
    NORMAL, LIANMAI
}
