package com.dalveren.core.servicerouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.servicerouter.data.ServiceKey;
import com.dalveren.core.servicerouter.data.ServiceMode;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class ServiceRouterTest {

    interface Greeter {
        String greet();
    }

    @After
    public void tearDown() {
        ServiceRouter.clear();
    }

    @Test
    public void contextLookupPrefersTheContextThenItsParentsThenTheApp() {
        BaseContext app = new BaseContext("app", "app");
        BaseContext page = app.createContext("page", "page");
        ServiceRouter.register(Greeter.class, () -> (Greeter) () -> "global");
        assertEquals("global", ServiceRouter.getService(page, Greeter.class).greet());

        ServiceRouter.register(app, Greeter.class, () -> (Greeter) () -> "app");
        assertEquals("app", ServiceRouter.get(page, Greeter.class).greet());
        assertEquals("global", ServiceRouter.get(Greeter.class).greet());

        ServiceRouter.register(page, Greeter.class, () -> (Greeter) () -> "page");
        assertEquals("page", ServiceRouter.instance.getService(page, Greeter.class).greet());
        assertEquals("app", ServiceRouter.INSTANCE.get(app, Greeter.class).greet());
    }

    @Test
    public void singletonSuppliersRunOnceAndNoModeSuppliersOnEveryLookup() {
        AtomicInteger made = new AtomicInteger();
        ServiceRouter.register(Greeter.class, () -> {
            made.incrementAndGet();
            return new Greeter() {
                @Override
                public String greet() {
                    return "hi";
                }
            };
        });
        assertSame(ServiceRouter.get(Greeter.class), ServiceRouter.getInstance().get(Greeter.class));
        assertEquals(1, made.get());
        // create always builds a fresh one
        assertNotSame(ServiceRouter.get(Greeter.class), ServiceRouter.create(Greeter.class));

        BaseContext ctx = new BaseContext("c", "c");
        ServiceRouter.register(ctx, new ServiceKey(Thread.class, ServiceMode.NO), () -> new Thread());
        assertNotSame(ServiceRouter.get(ctx, Thread.class), ServiceRouter.get(ctx, Thread.class));
    }

    @Test
    public void aMissingServiceIsNull() {
        assertNull(ServiceRouter.router.service(Greeter.class));
        assertNull(ServiceRouter.getService(new BaseContext("x", "x"), Greeter.class));
    }
}
