// Stand-in for Google Play services (absent here): thrown where the services need an update.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
