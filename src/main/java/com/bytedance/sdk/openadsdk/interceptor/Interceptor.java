/*
 * Base for a pipeline step. ChainImpl calls attach to link the step to its predecessor and record
 * its input, then fires the start, result, end, failure and exception hooks on the step's
 * UpdateCallback around intercept. ChainImpl reads the previous, input and output fields for
 * by-class lookups. The pipeline id is shared by every step linked through previous.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Interceptor<IN, OUT> {

    Interceptor previous;
    IN input;
    OUT output;

    private static AtomicLong idSource = new AtomicLong();
    private long pipelineId;// 同一条调用链的ID相同
    private UpdateCallback typeToken;
    private Chain chain;// 当前Interceptor所属的chain

    void attach(Chain chain, Interceptor previous, IN input, UpdateCallback typeToken, Object[] args) {
        // Hooks get a read-only wrapper, so they cannot advance the chain.
        this.chain = new ChainWrapper(chain);
        this.previous = previous;
        this.input = input;
        this.typeToken = typeToken;
        assignPipelineId();
        // init runs last, so subclasses can already read the fields set above.
        this.init(args);
    }

    private void assignPipelineId() {
        if (previous != null) {
            this.pipelineId = previous.pipelineId;
        } else {
            this.pipelineId = idSource.getAndIncrement();
            if (pipelineId < 0) {
                throw new RuntimeException("Pipeline ID use up!");
            }
        }
    }

    protected void init(Object... args) {
    }

    public abstract Object intercept(Chain<OUT> chain, IN input) throws Throwable;

    public long getPipelineId() {
        return pipelineId;
    }

    final void beforeIntercept() {
        // Each hook does nothing when no UpdateCallback was given.
        if (typeToken == null) {
            return;
        }
        typeToken.onInterceptStart(chain, this);
    }

    /**
     * 当一个Interceptor拦截处理结束，调用该方法更新状态
     */
    final void afterIntercept() {
        if (typeToken == null) {
            return;
        }
        typeToken.onInterceptEnd(chain, this);
    }

    /**
     * 返回了拦截结果了
     */
    final void notifyResult() {
        if (typeToken == null) {
            return;
        }
        typeToken.onResult(chain, this);
    }


    /**
     * 拦截执行出错时调用该方法
     */
    final void reportFailure(Throwable throwable) {
        if (typeToken == null) {
            return;
        }
        typeToken.onFailure(chain, this, throwable);
    }

    protected final void reportError(Throwable throwable) {
        if (typeToken == null) {
            return;
        }
        typeToken.onError(chain, this, throwable);
    }

    /**
     * 后续链路抛出异常时调用该方法
     */
    final void reportException(Throwable throwable) {
        if (typeToken == null) {
            return;
        }
        typeToken.onException(chain, this, throwable);
    }
}
