/*
 * Two-valued mode, CAROUSEL or REST; the enum itself carries no behavior.
 */
package unnamed;

public enum CarouselMode {
  CAROUSEL,
  REST
}
