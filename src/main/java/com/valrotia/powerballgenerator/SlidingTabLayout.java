package com.valrotia.powerballgenerator;

/**
 * Type of MainActivity's tabs field only; the tabs themselves come from TabLayout.
 */
public class SlidingTabLayout {
}
