function sol = run_ode15s(odefun, tspan, y0, reltol, abstol, maxstep)
% sol = run_ode15s(odefun, tspan, y0, reltol, abstol, maxstep) solves y' = odefun(t, y) from y0
% over tspan with ode15s and returns sol = [t y], one row a step. reltol, abstol and maxstep are
% optional. Text arguments, as typed on the command line, go through str2func and str2num.
if ischar(odefun), odefun = str2func(odefun); end
v = {tspan, y0, [], [], []};
if nargin > 3, v{3} = reltol; end
if nargin > 4, v{4} = abstol; end
if nargin > 5, v{5} = maxstep; end
for k = find(cellfun(@ischar, v)), v{k} = str2num(v{k}); end
[t, y] = ode15s(odefun, v{1}, v{2}, odeset('RelTol', v{3}, 'AbsTol', v{4}, 'MaxStep', v{5}));
sol = [t y];
if nargout == 0, disp(sol), end
