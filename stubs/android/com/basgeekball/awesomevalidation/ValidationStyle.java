// Stand-in for the AwesomeValidation library's ValidationStyle (not served by any registry here):
// only the style the app uses.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
