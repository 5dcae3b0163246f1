package app.net.model;

import request.UpdateProfileRequest;

/** A profile update request (the forest bio screen's name for UpdateProfileRequest). */
public class UserProfile extends UpdateProfileRequest {
}
