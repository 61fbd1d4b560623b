// Stand-in for Google Sign-In's GoogleSignInApi: reads the answer of the sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    /** Any answer (non-null data) from the sign-in screen signs in a local player; null data gives null. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        GoogleSignInAccount account = new GoogleSignInAccount();
        GoogleSignIn.setLastSignedInAccount(account);
        return new GoogleSignInResult(account);
    }
}
