/*
 * Stand-in for Cloud Firestore's field values (not served by any registry reachable here): the
 * array union that DocumentReference.update applies to the list it finds on the stored document.
 */
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public class FieldValue {

    final List<Object> union;

    private FieldValue(List<Object> union) {
        this.union = union;
    }

    /** Adds each element that the stored list does not hold yet, at its end. */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Arrays.asList(elements));
    }
}
