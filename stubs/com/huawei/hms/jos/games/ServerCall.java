// Helper of the game clients' stand-ins (HMS is not served here): a server call
// answered at once, failed when signed out or when it throws an ApiException.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

interface ServerCall<T> {
    T call() throws ApiException;

    static <T> Task<T> answer(AuthHuaweiId account, ServerCall<T> call) {
        if (account == null) {
            return Games.signInRequired();
        }
        try {
            return Task.forResult(call.call());
        } catch (ApiException e) {
            return Task.forException(e);
        }
    }
}
