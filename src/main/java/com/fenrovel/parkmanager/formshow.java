package com.fenrovel.parkmanager;

/**
 * main only constructs this module; it has no members.
 */
public class formshow {
}
