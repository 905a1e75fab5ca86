package work.core;

import android.content.Context;

import androidx.work.Data;

import concurrent.ResultFuture;

import java.util.UUID;

/**
 * Updates the progress of a piece of work.
 */

public interface ProgressUpdater {
  /**
   * Updates the progress of the work with the given id.
   *
   * @param context     The context to be used at source of this progress.
   * @param workId      The work id whose progress is being updated.
   * @param data        The progress data.
   * @return A {@link ResultFuture}.
   */
  ResultFuture updateProgress(Context context,
      UUID workId,
      Data data);
}
