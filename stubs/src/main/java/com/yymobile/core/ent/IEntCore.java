// Stand-in for the host app's ent (server link) core interface.
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface IEntCore {
    <T> Single<T> sendAsSingle(Class<T> rspClass, IEntProtocol req);

    <T> Flowable<T> registerBroadcast(Class<T> cls);
}
