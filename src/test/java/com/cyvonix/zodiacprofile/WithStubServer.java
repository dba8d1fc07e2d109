package com.cyvonix.zodiacprofile;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Test classes whose screens read from the stand-in server: one server for the whole class. */
public abstract class WithStubServer {

    @BeforeClass
    public static void startStubServer() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        TestSupport.stopServer();
    }
}
