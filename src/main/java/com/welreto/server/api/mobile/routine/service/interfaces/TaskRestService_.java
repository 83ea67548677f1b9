package com.welreto.server.api.mobile.routine.service.interfaces;

import android.content.Context;

import com.welreto.server.api.mobile.routine.message.GetTasksRequestVO;
import com.welreto.server.api.mobile.routine.message.GetTasksResponseVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledResponseVO;
import com.welreto.server.api.mobile.routine.message.StartTaskRequestVO;
import com.welreto.server.api.mobile.routine.message.StartTaskResponseVO;
import com.welreto.smarthome.common.DeviceTimeoutTask;

import g.c.c.b.b.b_2;
import g.c.c.c_2;
import g.c.c.g_2;
import g.c.e.a.n;

public final class TaskRestService_
    implements TaskRestService
{

    private String rootUrl;
    private n restTemplate;

    public TaskRestService_(Context context) {
        rootUrl = "https://api.taskservice.example/api/rest/taskRestService";
        restTemplate = new n();
        // Cleared first so the element added next is the only entry. Anything present by default
        // would otherwise stay in the list.
        restTemplate.d().clear();
        restTemplate.d().add(new b_2());
        // Configured from the context passed in, so clients built with different contexts may
        // behave differently.
        restTemplate.a(DeviceTimeoutTask.create(context));
    }

    @Override
    public GetTasksResponseVO getTasks(GetTasksRequestVO getTasksRequest) {
        // The whole request object is wrapped and sent. Each endpoint is a POST to rootUrl plus
        // the method name, for example rootUrl + "/getTasks".
        c_2 _headers = new c_2(getTasksRequest);
        // The result is cast to the expected response class. A mismatched type throws
        // ClassCastException, which the wrapper reports as a network issue.
        return ((GetTasksResponseVO) restTemplate.a((rootUrl +"/getTasks"), g_2.POST, _headers, GetTasksResponseVO.class).a());
    }

    @Override
    public SetTaskEnabledResponseVO setTaskEnabled(SetTaskEnabledRequestVO setTaskEnabledRequest) {
        c_2 _headers = new c_2(setTaskEnabledRequest);
        return ((SetTaskEnabledResponseVO) restTemplate.a((rootUrl +"/setTaskEnabled"), g_2.POST, _headers, SetTaskEnabledResponseVO.class).a());
    }

    @Override
    public StartTaskResponseVO startTask(StartTaskRequestVO startTaskRequest) {
        c_2 _headers = new c_2(startTaskRequest);
        return ((StartTaskResponseVO) restTemplate.a((rootUrl +"/startTask"), g_2.POST, _headers, StartTaskResponseVO.class).a());
    }

}
