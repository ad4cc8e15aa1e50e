package com.dalveren.app.network.request.login;

/**
 * A delayed task that runs AccountExistRequest.sendOrRetry again with the same request and delay,
 * and one fewer retry.
 */
public final class AccountExistRetryTask implements Runnable {
    public final AccountExistRequest request;
    public final int retryTimes;
    public final long delayTime;

    public AccountExistRetryTask(AccountExistRequest request, int retryTimes, long delayTime) {
        this.request = request;
        this.retryTimes = retryTimes;
        this.delayTime = delayTime;
    }

    @Override
    public final void run() {
        // Lowering the count here is what ends the retry chain at zero.
        request.sendOrRetry(retryTimes - 1, delayTime);
    }

}
