package com.teltatro.qbonsdk.solomo.data;

/**
 * Profile reply; the member starts empty (id 0), so a fresh Profile reads as logged out.
 */
public class Profile extends BaseResponse {
    private Member member = new Member();

    /**
     * On a fresh Profile this is the empty Member, so check getId() against 0 for login.
     */
    public Member getMember() {
        return member;
    }
}
