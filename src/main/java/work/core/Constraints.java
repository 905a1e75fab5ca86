package work.core;

import android.os.Build;

/**
 * Defines a set of requirements on certain system state before work is eligible for execution.
 * <p>
 * A default <code>Constraints</code> object specifies that the work has no requirements.
 */
public final class Constraints {
  /**
   * An {@link Constraints} instance with no requirements.
   */
  public static final Constraints NONE = new Builder().build();
  private boolean requiresBatteryNotLow;
  private boolean requiresCharging;
  private boolean requiresDeviceIdle;
  private boolean requiresStorageNotLow;
  private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
  private ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
  /**
   * Both content trigger delays default to -1, the same value the Builder starts with. equals and
   * hashCode treat them like any other field.
   */
  private long contentTriggerUpdateDelayMillis = -1L;
  private long contentTriggerMaxDelayMillis = -1L;

  /**
   * Leaves every field at its initializer: no network type required, no flags set, an empty
   * trigger set and -1 delays.
   */
  public Constraints() {
  }

  /**
   * Returns a set of {@link ContentUriTriggers}.
   */
  public ContentUriTriggers getContentUriTriggers() {
    return contentUriTriggers;
  }

  /**
   * Returns the required {@link NetworkType} for the work to be runnable.
   */
  public NetworkType getRequiredNetworkType() {
    return requiredNetworkType;
  }

  /**
   * Returns the minimum latency (in milliseconds) for content URI triggers.
   */
  public long getContentTriggerUpdateDelayMillis() {
    return contentTriggerUpdateDelayMillis;
  }

  /**
   * Returns the maximum content delay (in milliseconds) for {@link ContentUriTriggers}.
   */
  public long getContentTriggerMaxDelayMillis() {
    return contentTriggerMaxDelayMillis;
  }

  /**
   * Returns {@code true} if any {@link ContentUriTriggers} exist
   */
  public boolean hasContentUriTriggers() {
    // An empty trigger set counts as no triggers. contentUriTriggers must not be null, because
    // size() is called on it directly.
    return contentUriTriggers.size() > 0;
  }

  /**
   * Compares every field, including both delays. Keep this in step with hashCode so that equal
   * constraints hash alike.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Constraints that = (Constraints) o;

    if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
    if (requiresCharging != that.requiresCharging) return false;
    if (requiresDeviceIdle != that.requiresDeviceIdle) return false;
    if (requiresStorageNotLow != that.requiresStorageNotLow) return false;
    if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) {
      return false;
    }
    if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false;
    if (requiredNetworkType != that.requiredNetworkType) return false;
    return contentUriTriggers.equals(that.contentUriTriggers);
  }

  /**
   * Returns a requirement that device must be idle for the work to run.
   */
  public boolean requiresDeviceIdle() {
    return requiresDeviceIdle;
  }

  /**
   * Returns a requirement that the device's battery is not low for the work to run.
   */
  public boolean requiresBatteryNotLow() {
    return requiresBatteryNotLow;
  }

  /**
   * Returns a requirement that the device be charging for the work to run.
   */
  public boolean requiresCharging() {
    return requiresCharging;
  }

  @Override
  public int hashCode() {
    // Starts from the network type, so requiredNetworkType must not be null here.
    int result = requiredNetworkType.hashCode();
    result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
    result = 31 * result + (requiresCharging ? 1 : 0);
    result = 31 * result + (requiresDeviceIdle ? 1 : 0);
    result = 31 * result + (requiresStorageNotLow ? 1 : 0);
    // Folds the 64-bit value into 32 bits the way Long.hashCode does. For -1L, -1 ^
    // 0x00000000FFFFFFFF is 0xFFFFFFFF00000000, which casts to 0.
    result = 31 * result + (int) (contentTriggerUpdateDelayMillis ^ (contentTriggerUpdateDelayMillis >>> 32));
    result = 31 * result + (int) (contentTriggerMaxDelayMillis ^ (contentTriggerMaxDelayMillis >>> 32));
    result = 31 * result + contentUriTriggers.hashCode();
    return result;
  }

  /**
   * Returns a requirement that the device's storage is not low for the work to run.
   */
  public boolean requiresStorageNotLow() {
    return requiresStorageNotLow;
  }

  /**
   * Adds a set of {@link ContentUriTriggers}.
   */
  public void setContentUriTriggers(ContentUriTriggers contentUriTriggers) {
    this.contentUriTriggers = contentUriTriggers;
  }

  /**
   * Sets a requirement on the network type before the work can be run.
   */
  public void setRequiredNetworkType(NetworkType networkType) {
    this.requiredNetworkType = networkType;
  }

  /**
   * Sets a requirement that device must be idle for the work to run.
   */
  public void setRequiresDeviceIdle(boolean requiresDeviceIdle) {
    this.requiresDeviceIdle = requiresDeviceIdle;
  }

  /**
   * Sets a requirement that the device's battery is not low for the work to run.
   */
  public void setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
    this.requiresBatteryNotLow = requiresBatteryNotLow;
  }

  /**
   * Sets a requirement that the device must be charging for the work to run.
   */
  public void setRequiresCharging(boolean requiresCharging) {
    this.requiresCharging = requiresCharging;
  }

  /**
   * Sets a requirement that the device's storage is not low for the work to run.
   */
  public void setRequiresStorageNotLow(boolean requiresStorageNotLow) {
    this.requiresStorageNotLow = requiresStorageNotLow;
  }

  /**
   * Sets the minimum latency (in milliseconds) for content URI triggers.
   */
  public void setContentTriggerUpdateDelayMillis(long contentTriggerUpdateDelayMillis) {
    this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
  }

  /**
   * Sets the maximum content delay for {@link ContentUriTriggers}.
   */
  public void setContentTriggerMaxDelayMillis(long contentTriggerMaxDelayMillis) {
    this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
  }

  /**
   * Below API 24 the three content trigger fields keep their initializer defaults (an empty set
   * and -1 delays), whatever the builder holds.
   */
  Constraints(Constraints.Builder builder) {
    requiresBatteryNotLow = builder.requiresBatteryNotLow;
    requiresCharging = builder.requiresCharging;
    requiredNetworkType = builder.requiredNetworkType;
    requiresDeviceIdle = builder.requiresDeviceIdle;
    requiresStorageNotLow = builder.requiresStorageNotLow;
    // Content URI triggers are only taken over from API 24 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      contentUriTriggers = builder.contentUriTriggers;
      contentTriggerUpdateDelayMillis = builder.contentTriggerUpdateDelayMillis;
      contentTriggerMaxDelayMillis = builder.contentTriggerMaxDelayMillis;
    }
  }

  /**
   * The ContentUriTriggers instance is shared with other, not copied, so changes to that set show
   * through both objects.
   */
  public Constraints(Constraints other) {
    requiresBatteryNotLow = other.requiresBatteryNotLow;
    requiresCharging = other.requiresCharging;
    requiredNetworkType = other.requiredNetworkType;
    requiresDeviceIdle = other.requiresDeviceIdle;
    requiresStorageNotLow = other.requiresStorageNotLow;
    contentUriTriggers = other.contentUriTriggers;
    contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
    contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
  }

  /**
   * Builder for the {@link Constraints} object.
   */
  public static final class Builder {
    boolean requiresBatteryNotLow;
    boolean requiresCharging;
    NetworkType requiredNetworkType;
    boolean requiresDeviceIdle;
    boolean requiresStorageNotLow;
    long contentTriggerUpdateDelayMillis;
    long contentTriggerMaxDelayMillis;
    ContentUriTriggers contentUriTriggers;

    /**
     * These defaults match the field initializers of Constraints, so a fresh builder describes no
     * requirements.
     */
    public Builder() {
      requiresBatteryNotLow = false;
      requiresCharging = false;
      requiredNetworkType = NetworkType.NOT_REQUIRED;
      requiresDeviceIdle = false;
      requiresStorageNotLow = false;
      contentTriggerUpdateDelayMillis = -1L;
      contentTriggerMaxDelayMillis = -1L;
      contentUriTriggers = new ContentUriTriggers();
    }

    /**
     * Returns the {@link Constraints} object held by this builder.
     */
    public Constraints build() {
      // Each call returns a new Constraints. On API 24 and up it holds the builder's own trigger
      // set instance.
      return new Constraints(this);
    }

    /**
     * Specifies the required network type for the work to run.
     */
    public Constraints.Builder setRequiredNetworkType(NetworkType networkType) {
      requiredNetworkType = networkType;
      return this;
    }
  }
}
