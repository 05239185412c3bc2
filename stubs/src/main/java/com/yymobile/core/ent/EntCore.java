// Stand-in for the host app's ent (server link) core: a test or the example plays the server.
package com.yymobile.core.ent;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class EntCore implements IEntCore {
    private final Map<Class<?>, Function<Object, Object>> responders = new ConcurrentHashMap<>();
    private final FlowableProcessor<Object> pushes = PublishProcessor.create().toSerialized();
    private final List<IEntProtocol> sent = new CopyOnWriteArrayList<>();

    public static EntCore get() {
        return (EntCore) ICoreManagerBase.getEntCore();
    }

    /** The server side: computes the answer to each request of reqClass. */
    @SuppressWarnings("unchecked")
    public <Q extends IEntProtocol> void setResponder(Class<Q> reqClass, Function<Q, Object> responder) {
        responders.put(reqClass, (Function<Object, Object>) (Function<?, Object>) responder);
    }

    /** The server side: sends a broadcast to every registerBroadcast of its class. */
    public void push(Object broadcast) {
        pushes.onNext(broadcast);
    }

    public List<IEntProtocol> getSent() {
        return sent;
    }

    @Override
    public <T> Single<T> sendAsSingle(Class<T> rspClass, IEntProtocol req) {
        return Single.fromCallable(() -> {
            sent.add(req);
            Function<Object, Object> responder = responders.get(req.getClass());
            if (responder == null) {
                throw new IllegalStateException("no server answer for " + req.getClass().getName());
            }
            return rspClass.cast(responder.apply(req));
        });
    }

    @Override
    public <T> Flowable<T> registerBroadcast(Class<T> cls) {
        return pushes.onBackpressureBuffer().filter(cls::isInstance).map(cls::cast);
    }
}
