/*
 * Permission prompt callback: showRequestPermission reports the user's yes/no through
 * UserResponse.
 */
package com.belrevex.mobrecharge;

public interface AskagainCallback {
    public interface UserResponse{
        void result(boolean value);
    }
    void showRequestPermission(UserResponse callback);
}
