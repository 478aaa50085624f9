// Stand-in for the Freshchat support SDK (not served by the registry here): the support user's
// name and email.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;
    private String email;

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }
}
