/*
 * Moves users between Android activities for push, replace, pop and home-jump requests. Push calls
 * funnel through pushInternal into dispatch, which lets path interceptors veto or swap the action.
 * dispatch then either launches a page or, for a replace spanning several pages, finishes the
 * current activity with result code -99 so the activity below re-dispatches with one fewer page.
 * Multi-page pops work the same way through finishWithResult and result code -98, so each
 * returning activity must forward its results to handleActivityResult. launch resolves the target
 * from an explicit activity class or a router url lookup, after running route interceptors.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.asm.anr.threadpool.ThreadPoolProxy;
import com.dalveren.app.ui.actionbox2.view.head.HeadActionTask;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.animation.AnimationRegistry;
import com.dalveren.navigator.animation.TransitionAnimation;
import com.dalveren.navigator.interceptor.InterceptResult;
import com.dalveren.navigator.interceptor.PathInterceptor;
import com.dalveren.navigator.interceptor.RouteInterceptor;
import com.dalveren.navigator.interfaces.NavigationHandler;
import com.dalveren.navigator.interfaces.NavigationResultListener;
import com.dalveren.navigator.interfaces.PassThroughAware;
import com.dalveren.navigator.options.JumpOptions;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.PopOption;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NavigatorImpl extends Navigator {
  public final Class<? extends NavigationHandler> homeActivityClass;
  public final AnimationRegistry animations;
  /**
   * Route interceptors run in list order on every launch; one that does not proceed stops that
   * launch.
   */
  public ArrayList<RouteInterceptor> interceptors = new ArrayList<>();
  /**
   * Every path interceptor has to report canProceed before dispatch continues.
   */
  public ArrayList<PathInterceptor> pathInterceptors = new ArrayList<>();
  public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
  /**
   * With a null router, only paths that carry an explicit activity class can open a page; url-only
   * paths end in the "Feature not available" toast.
   */
  public Router router;
  public boolean runAsync = false;
  public ThreadPoolExecutor executor;

  public NavigatorImpl(
      @Nullable Router router,
      AnimationRegistry animations) {
    // The home class is fixed here, so every jump targets HomeActivity_.
    this.router = router;
    this.homeActivityClass = HomeActivity_.class;
    this.animations = animations;
  }

  /**
   * A navigator whose urls go to routes, asked in the given order. Animation 0 (the default
   * options') switches pages without a transition.
   */
  public static Navigator create(List<? extends BaseRoute> routes) {
    AnimationRegistry.Builder animations = new AnimationRegistry.Builder();
    animations.animators.put(0, new TransitionAnimation(0, 0, 0, 0));
    return new NavigatorImpl(new Router(routes), new AnimationRegistry(animations));
  }

  @Override
  public final void navigate(Activity source, NavigationPath path) {
    this.pushInternal(source, path, new JsonObject(), NavigationOptions.defaults());
  }

  @Override
  public final void navigateWithJump(Activity source, NavigationPath path, @Nullable JsonObject data, final JumpOptions option) {
    if (data == null) {
      data = new JsonObject();
    }

    if (this.homeActivityClass == null) {
      Toast.makeText(source, "Feature not available", Toast.LENGTH_SHORT).show();
    } else if (this.homeActivityClass.isAssignableFrom(source.getClass())) {
      this.homeActivityClass.cast(source).handleNavigation(path, data, option);
    } else {
      // From any other page the home activity is restarted with CLEAR_TOP so the pages above it
      // close; SINGLE_TOP hands the intent to the existing instance, while clearTopOnly drops it
      // so Android recreates a standard-mode home activity instead.
      int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
      if (option.clearTopOnly) {
        flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
      }

      Intent intent = new Intent(source, this.homeActivityClass);
      // These keys must match what the home activity reads back; the boolean marks the intent as a
      // jump rather than a plain start.
      intent.putExtra("NAVIGATION_PATH_INTENT_KEY", path);
      intent.putExtra("PUSH_DATA_KEY", data.toString());
      intent.putExtra("JUMP_FLAG_INTENT_KEY", true);
      intent.putExtra("JUMP_OPTION_INTENT_KEY", option);
      intent.addFlags(flag);
      source.startActivity(intent);
    }
  }

  @Override
  public final void handleActivityResult(Activity activity, int requestCode, @Nullable Intent data) {
    // -98 continues a multi-page pop, -99 continues a multi-page replace
    if (requestCode == -98 && !(activity instanceof NavigationHandler)) {
      if (data != null) {
        // A missing data extra falls back to JsonSerializer.defaultData; the string must parse as
        // a JSON object, or getAsJsonObject throws.
        String pushData = data.hasExtra("PUSH_DATA_KEY") ? data.getStringExtra("PUSH_DATA_KEY") : JsonSerializer.defaultData;
        JsonObject realData = JsonParser.parseString(pushData).getAsJsonObject();
        PopOption option =
            data.getParcelableExtra("POP_OPTION_INTENT_KEY");
        String fromName = data.hasExtra("FROM_NAME_INTENT_KEY") ? data.getStringExtra("FROM_NAME_INTENT_KEY") : "";
        // A page that is passed through on the way is told so before it finishes itself.
        if (option.count >= 1 && activity instanceof PassThroughAware) {
          ((PassThroughAware) activity).onPassThrough();
        }

        // Example: popping 3 pages finishes the first page with count 2, this page then finishes
        // with count 1, and the next page finishes with RESULT_OK, so the fourth page receives the
        // data.
        this.finishWithResult(activity, realData, option, fromName);
      }
    } else if (requestCode == -99) {
      if (data != null) {
        String pushData = data.hasExtra("PUSH_DATA_KEY") ? data.getStringExtra("PUSH_DATA_KEY") : JsonSerializer.defaultData;
        JsonObject realData = JsonParser.parseString(pushData).getAsJsonObject();
        NavigationPath path = data.getParcelableExtra("NAVIGATION_PATH_INTENT_KEY");
        NavigationOptions option =
            data.getParcelableExtra("PUSH_OPTION_INTENT_KEY");
        if (option.pageContext >= 1 && activity instanceof PassThroughAware) {
          ((PassThroughAware) activity).onPassThrough();
        }

        // Re-dispatching continues the replace from this activity; with pageContext 3 the first
        // page finishes with 2, this page with 1, and the third page then launches the target and
        // finishes, so three pages are replaced.
        this.dispatch(new PathInterceptor.Action(activity, path, realData, option), true);
      }
    } else if (activity instanceof NavigationResultListener) {
      NavigationResultListener listener = (NavigationResultListener) activity;
      if (data == null) {
        listener.onResult(new JsonObject());
      } else {
        String pushData = data.hasExtra("PUSH_DATA_KEY") ? data.getStringExtra("PUSH_DATA_KEY") : JsonSerializer.defaultData;
        JsonObject realData = JsonParser.parseString(pushData).getAsJsonObject();

        String fromName = data.hasExtra("FROM_NAME_INTENT_KEY") ? data.getStringExtra("FROM_NAME_INTENT_KEY") : "";
        if (activity instanceof PassThroughAware) {
          NavigationOptions pushOption = data.getParcelableExtra("PUSH_OPTION_INTENT_KEY");
          PopOption popOption = data.getParcelableExtra("POP_OPTION_INTENT_KEY");
          // && binds before ||, so either a pending replace or a pending pop marks this activity
          // as passed through.
          if (pushOption != null && pushOption.pageContext >= 1 || popOption != null && popOption.count >= 1) {
            ((PassThroughAware) activity).onPassThrough();
          }
        }

        listener.onResult(realData);
      }
    }
  }

  @Override
  public final void pop(final Activity destination, @Nullable JsonObject data) {
    if (data == null) {
      data = new JsonObject();
    }

    // The page name from NavigationResultListener, or the class simple name otherwise, travels as
    // the FROM_NAME extra to the page that receives the result.
    this.finishWithResult(destination, data,
        new PopOption(0), destination instanceof NavigationResultListener
            ? ((NavigationResultListener) destination).getPageName() : destination.getClass().getSimpleName());
  }

  public final void popWithOptions(Activity source, @Nullable JsonObject data, PopOption options) {
    if (data == null) {
      data = new JsonObject();
    }

    this.finishWithResult(source, data, options, source instanceof NavigationResultListener
        ? ((NavigationResultListener) source).getPageName() : source.getClass().getSimpleName());
  }

  @Override
  public final void navigate(Activity source, NavigationPath path, @Nullable JsonObject data) {
    if (data == null) {
      data = new JsonObject();
    }

    this.pushInternal(source, path, data, NavigationOptions.defaults());
  }

  @Override
  public final void navigateWithOptions(Activity source, NavigationPath path, @Nullable JsonObject data, NavigationOptions options) {
    if (data == null) {
      data = new JsonObject();
    }

    this.pushInternal(source, path, data, options);
  }

  /**
   * All push variants end here with non-null data.
   */
  public final void pushInternal(Activity source, NavigationPath path, JsonObject data, NavigationOptions options) {
    this.dispatch(new PathInterceptor.Action(source, path, data, options), false);
  }

  public final void launch(Activity source, NavigationPath path, @Nullable JsonObject data, boolean replace, boolean animated,
      NavigationOptions option) {
    Bundle bundle = new Bundle();

    // Each interceptor gets a LaunchCallback carrying the same arguments; a false proceed aborts
    // the launch, and when several proceed the last one's dependencies win in the bundle.
    for (RouteInterceptor interceptor : this.interceptors) {
      InterceptResult result = interceptor.intercept(source, path,
          new LaunchCallback(this, path, data, replace, animated, option));
      if (!result.proceed) {
        return;
      }

      interceptor.clearState();
      bundle.putString("dfm_dependencies", result.dependencies);
    }

    Intent intent = null;
    // An explicit activity class takes precedence over the url.
    if (path.activityClass != null) {
      if (data == null) {
        data = new JsonObject();
      }

      intent = new Intent(source, path.activityClass);
      intent.putExtra("PUSH_DATA_KEY", data.toString());
    } else if (this.router != null && !TextUtils.isEmpty(path.url)) {
      Route route = new Route(path.url);
      BaseRoute handler = this.router.findHandler(route);
      // A handler that navigates by itself completes the launch, so neither the interceptor bundle
      // nor the start below applies.
      if (handler != null && handler.handlesNavigation()) {
        androidx.appcompat.d.z(route.params, data);
        handler.navigateWithOptions(source, route, data, animated, replace, option);
        return;
      }

      if (handler != null && !handler.handlesNavigation()) {
        androidx.appcompat.d.z(route.params, data);
        intent = handler.createIntentWithOptions(source, route, data, animated, option);
      }
    }

    // No activity class, no router, an empty url or no matching handler all end in this toast.
    if (intent == null) {
      Toast.makeText(source, "Feature not available", Toast.LENGTH_SHORT).show();
    } else {
      intent.putExtras(bundle);
      // A replacing launch uses FORWARD_RESULT so the new page's result goes to whichever page
      // started the finishing source; a plain push starts for result with request code 1021.
      if (replace) {
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        source.startActivity(intent);
      } else {
        source.startActivityForResult(intent, 1021);
      }

    }
  }

  public final void dispatch(PathInterceptor.Action navigationAction, boolean fromPop) {
    PathInterceptor.Action realAction = null;

    // If the last interceptor's action is non-null it replaces the original; with no interceptors
    // the original action runs.
    for (PathInterceptor interceptor : this.pathInterceptors) {
      if (interceptor.canProceed()) {
        realAction = interceptor.getAction();
      } else {
        return;
      }
    }

    if (realAction != null) {
      navigationAction = realAction;
    }

    if (this.runAsync) {
      if (this.executor == null) {
        // One worker with an unbounded queue, so queued tasks run one at a time in submission
        // order.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
      }

      ThreadPoolProxy.execute(this.executor, new HeadActionTask(this, navigationAction, 4));
    }

    NavigationOptions option = navigationAction.option;
    Activity source = navigationAction.activity;
    NavigationPath path = navigationAction.path;
    JsonObject data = navigationAction.data;
    // A NavigationHandler source never replaces; it always takes the plain push branch.
    if (option.pageContext > 0 && !(source instanceof NavigationHandler)) {
      // Replacing one page launches the target with FORWARD_RESULT, then finishes the source so
      // the target takes its place; animated is false when the animation id is not registered.
      if (option.pageContext == 1) {
        TransitionAnimation animator =
            this.animations.animators.get(option.animation);
        this.launch(source, path, data, true, animator != null && animator.animated, option);
        source.finish();
        this.animations.playAnimation(source, option.animation);
      } else if (option.pageContext > 1) {
        new LinkedTreeMap<>();
        NavigationOptions newOption = new NavigationOptions(
            option.animation, option.pageContext - 1, option.requestCode, option.extra, option.present);
        Intent intent = new Intent();
        intent.putExtra("PUSH_OPTION_INTENT_KEY", newOption);
        intent.putExtra("NAVIGATION_PATH_INTENT_KEY", path);
        intent.putExtra("PUSH_DATA_KEY", data.toString());
        // Intermediate pages close with no transition so only the final replace animates.
        source.setResult(-99, intent);
        source.finish();
        source.overridePendingTransition(0, 0);
      }
    } else {
      TransitionAnimation animator = this.animations.animators.get(option.animation);
      this.launch(source, path, data, false, animator != null && animator.animated, option);
      this.animations.playAnimation(source, option.animation);
    }
  }

  public final void finishWithResult(Activity source, JsonObject data,
      PopOption options, String fromName) {
    // count is decremented in place before it is parcelled, so the next page sees one fewer.
    if (options.count > 1) {
      --options.count;
      Intent intent = new Intent();
      intent.putExtra("PUSH_DATA_KEY", data.toString());
      intent.putExtra("POP_OPTION_INTENT_KEY", options);
      intent.putExtra("FROM_NAME_INTENT_KEY", fromName);
      source.setResult(-98, intent);
      source.finish();
      source.overridePendingTransition(0, 0);
    } else {
      Intent result = new Intent();
      result.putExtra("PUSH_DATA_KEY", data.toString());
      result.putExtra("FROM_NAME_INTENT_KEY", fromName);
      Bundle optionAddition = options.extras;
      if (optionAddition != null) {
        result.putExtras(optionAddition);
      }

      // -1 is Activity.RESULT_OK; extras from the pop options are added last, so they override the
      // data and name keys.
      source.setResult(-1, result);
      source.finish();
      // The exit animation is looked up after finish; an unknown id shows the toast instead.
      TransitionAnimation animator = this.animations.animators.get(options.animation);
      if (animator == null) {
        Toast.makeText(source, "Feature not available", Toast.LENGTH_SHORT).show();
      } else {
        animator.playExit(source);
      }
    }
  }
}
