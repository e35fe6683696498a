package com.google.ads;

/** Stand-in for the legacy AdMob ad request, which no registry serves. */
public class AdRequest {
}
