package com.dalveren.app.react.modules.base;

import com.dalveren.app.react.modules.ui.email.EmailComposerModule;

/** The component of a React host that fills in the dependencies of the modules it runs. */
public interface ReactModuleRegistry {
    void inject(EmailComposerModule emailComposerModule);
}
