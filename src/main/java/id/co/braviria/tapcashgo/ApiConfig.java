/*
 * Base URL for API paths, read once from a0.o when the class initializes.
 */
package id.co.braviria.tapcashgo;

import androidx.biometric.a0;

public final class ApiConfig {
  public static String baseUrl = a0.o;
}
