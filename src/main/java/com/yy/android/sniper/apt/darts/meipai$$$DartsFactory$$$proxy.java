/*
 * Darts factory that matches the requested interface by exact Class identity and returns a new
 * implementation instance on every call. Any interface it does not list gets null. It covers the
 * user-info, gift, turntable and PK cores.
 */
package com.yy.android.sniper.apt.darts;

import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl;
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore;
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl;
import com.yy.android.sniper.api.darts.DartsFactory;

/**
 * Darts factory of the plug-in: one impl for each @DartsRegister interface.
 */
public class meipai$$$DartsFactory$$$proxy extends DartsFactory {
    @Override
    public Object create(Class<?> api) {
        // A subinterface or implementation class of a listed core also gets null, since ==
        // compares Class objects.
        if (api == NewMeipaiUserInfoCore.class) {
            return new NewMeipaiUserInfoCoreImpl();
        } else if (api == IMPGiftCore.class) {
            return new MPGiftCoreImpl();
        } else if (api == IMPTurntableCore.class) {
            return new MPTurntableCoreImpl();
        } else if (api == IMeiPaiPkCore.class) {
            return new MeiPaiPkCoreImpl();
        }
        return null;
    }
}
