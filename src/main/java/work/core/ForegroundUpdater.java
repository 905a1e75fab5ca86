package work.core;

import android.content.Context;

import concurrent.ResultFuture;

import java.util.UUID;

/**
 * Callers get a ResultFuture instead of a result, so completion or failure is observed through it,
 * not on return.
 */
public interface ForegroundUpdater {

    /**
     * Updates the {@link ForegroundInfo} of the work with the given id.
     *
     * @param context          The {@link Context} to interact with the framework with
     * @param id               The {@link UUID} for this work
     * @param foregroundInfo   The {@link ForegroundInfo} for this work
     * @return A {@link ResultFuture}
     */
    ResultFuture setForegroundAsync(Context context,
                                    UUID id,
                                    ForegroundInfo foregroundInfo);

}
