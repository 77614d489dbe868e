// Stand-in for Google Play's in-app billing helper (a billing service, not rebuilt here): one
// purchase, which the stand-in never makes.
package com.pelviro.who.viewed.util;

public class Purchase {
}
