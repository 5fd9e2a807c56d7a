package com.zenretor.bhbodycompositionbia270;

/**
 * The build constants of the body-composition library module, which the Android build generates
 * and this build doesn't; the app only creates one.
 */
public final class BuildConfig {
}
