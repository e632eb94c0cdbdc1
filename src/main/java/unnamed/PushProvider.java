/*
 * Enum of push provider kinds: UNKNOWN and ANDROID_FIREBASE.
 */
package unnamed;

public enum PushProvider {
  UNKNOWN,
  ANDROID_FIREBASE;
}
