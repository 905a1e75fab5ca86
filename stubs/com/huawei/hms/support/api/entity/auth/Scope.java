// Stand-in for Huawei Mobile Services' sign-in Scope (HMS sign-in is not served here): a named
// permission asked for at sign-in; scopes with the same name are equal.
package com.huawei.hms.support.api.entity.auth;

public class Scope {
    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
