package work.core;

import android.os.Build;

import androidx.work.Data;

import model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A request to execute some work, identified by its id and described by its {@link WorkSpec}.
 */
public abstract class WorkRequest {

  private UUID mId;

  private WorkSpec mWorkSpec;

  private Set<String> mTags;

  /**
   * Keeps the given tag set itself, and getTags returns that same set.
   */
  protected WorkRequest(UUID id,
                        WorkSpec workSpec,
                        Set<String> tags) {
    mId = id;
    mWorkSpec = workSpec;
    mTags = tags;
  }

  /**
   * Gets the id of this unit of work.
   */
  public String getStringId() {
    return mId.toString();
  }

  /**
   * Gets the tags associated with this unit of work.
   */
  public Set<String> getTags() {
    return mTags;
  }

  /**
   * Gets the {@link WorkSpec} associated with this unit of work.
   */
  public WorkSpec getWorkSpec() {
    return mWorkSpec;
  }

  /**
   * A <code>Builder</code> for {@link WorkRequest}s.
   */
  public static abstract class Builder {

    boolean mBackoffCriteriaSet = false;

    UUID mId;

    WorkSpec mWorkSpec;

    Set<String> mTags = new HashSet<>();

    Class<?> mWorkerClass;

    Builder(Class<?> workerClass) {
      mId = UUID.randomUUID();
      mWorkerClass = workerClass;
      mWorkSpec = new WorkSpec(mId.toString(), workerClass.getName());
      // self() is abstract, so the subclass override runs here before the subclass constructor
      // body.
      addTag(workerClass.getName());
    }

    /**
     * Uses a specified tag to mark the request.
     *
     * @param tag A tag for the request
     * @return The current {@link Builder}
     */
    public final Builder addTag(String tag) {
      mTags.add(tag);
      return self();
    }

    /**
     * @return An instance of the {@link WorkRequest} this {@link Builder} holds
     */
    public final WorkRequest build() {
      // buildInternal runs before the expedited check, so a request is built even when the check
      // then throws.
      WorkRequest returnValue = buildInternal();
      Constraints constraints = mWorkSpec.constraints;
      // && binds tighter than ||, so the API 24 test guards only the content-trigger check. Idle,
      // battery and charging count on every API level.
      boolean hasUnsupportedConstraints = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && constraints.hasContentUriTriggers()
          || constraints.requiresDeviceIdle()
          || constraints.requiresBatteryNotLow()
          || constraints.requiresCharging();
      if (mWorkSpec.expedited && hasUnsupportedConstraints) {
        throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
      }

      // Create a new id and WorkSpec so this WorkRequest.Builder can be used multiple times.
      mId = UUID.randomUUID();
      // The copy keeps the configured spec for later builds but gets a fresh random id, so each
      // build's request has its own id.
      mWorkSpec = new WorkSpec(mWorkSpec);
      mWorkSpec.id = mId.toString();

      return returnValue;
    }

    /**
     * Sets the {@link Constraints} for the request.
     *
     * @param constraints The constraints for the request
     * @return The current {@link Builder}
     */
    public final Builder setConstraints(Constraints constraints) {
      // Stores the Constraints object itself, so later changes to it reach this spec.
      mWorkSpec.constraints = constraints;
      return self();
    }

    /**
     * Sets the input {@link Data} of the request.
     *
     * @param inputData The input data for the request
     * @return The current {@link Builder}
     */
    public final Builder setInputData(Data inputData) {
      mWorkSpec.input = inputData;
      return self();
    }

    abstract WorkRequest buildInternal();

    abstract Builder self();
  }
}
